/*
 * Carries one sense's columns from the description query to the definition page as a bean filled
 * through setters. SearchTest shows how the page uses these fields: several example lines become
 * separate gray quotes while a single line stays one plain quote, and related words become links.
 */
package dorlefen.dev.vo;

/**
 * One sense of a headword from table description. The lists (synonyms, hyponyms, hypernyms,
 * antonyms) and the example hold "\n"-separated lines.
 */
public class DescriptionVO {
	/**
	 * Set when the row is read; this class offers no getter for it.
	 */
	private int id;
	private String description;
	private String category;
	/**
	 * The field and its accessors are spelled synonyns, and callers must use that spelling.
	 */
	private String synonyns;
	private String hyponyms;
	private String hypernyms;
	private String example;
	/**
	 * On the page these appear as links; for "light", SearchTest finds one to "dark".
	 */
	private String antonyms;

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSynonyns() {
		return synonyns;
	}

	public void setSynonyns(String synonyns) {
		this.synonyns = synonyns;
	}

	public String getHyponyms() {
		return hyponyms;
	}

	public void setHyponyms(String hyponyms) {
		this.hyponyms = hyponyms;
	}

	public String getHypernyms() {
		return hypernyms;
	}

	public void setHypernyms(String hypernyms) {
		this.hypernyms = hypernyms;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getAntonyms() {
		return antonyms;
	}

	public void setAntonyms(String antonyms) {
		this.antonyms = antonyms;
	}
}
