package dorlefen.dev.vo;

/**
 * One row of table word (or save): the word, its phonetic, meanings and summary, the Oxford and
 * sound flags, and isshow, set when the list row is expanded.
 */
public class ContentVO {
	private int _id;
	private String sword;
	private String sphonetic;
	private String smeanings;
	private String ssummary;
	private int isoxford;
	private int issound;
	private int isshow;
	private int type;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getSword() {
		return sword;
	}

	public void setSword(String sword) {
		this.sword = sword;
	}

	public String getSphonetic() {
		return sphonetic;
	}

	public void setSphonetic(String sphonetic) {
		this.sphonetic = sphonetic;
	}

	public String getSmeanings() {
		return smeanings;
	}

	public void setSmeanings(String smeanings) {
		this.smeanings = smeanings;
	}

	public String getSsummary() {
		return ssummary;
	}

	public void setSsummary(String ssummary) {
		this.ssummary = ssummary;
	}

	public int getIsoxford() {
		return isoxford;
	}

	public void setIsoxford(int isoxford) {
		this.isoxford = isoxford;
	}

	public void setIssound(int issound) {
		this.issound = issound;
	}

	public int getIsshow() {
		return isshow;
	}

	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

	public int getType() {
		return type;
	}
}
