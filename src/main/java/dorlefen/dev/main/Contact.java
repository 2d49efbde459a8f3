/*
 * Carries one row's column values from the database reader to the list as a mutable bean filled
 * through setters. Only name, category, read and vicontent can be read back; _id, alpha, isread,
 * isuse and isnext have setters only. No field has a default beyond Java's zero and null.
 */
package dorlefen.dev.main;

/**
 * One row read by DBHelper.getFavorites for the favourites list shown by IsReadAdapter.
 */
public class Contact {
	private int _id;
	private String name;
	private String category;
	private String read;
	private String vicontent;
	private int alpha;
	private int isread;
	private String isuse;
	private int isnext;

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getVicontent() {
		return vicontent;
	}

	public void setVicontent(String vicontent) {
		this.vicontent = vicontent;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public void setIsuse(String isuse) {
		this.isuse = isuse;
	}

	public void setIsnext(int isnext) {
		this.isnext = isnext;
	}
}
