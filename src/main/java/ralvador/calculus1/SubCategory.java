/*
 * Catalogue entry that adds problem, answer and solution asset paths to a Category. XmlParser
 * fills these paths from element attributes.
 */
package ralvador.calculus1;

public class SubCategory extends Category {
	private String problemPath;
	private String answerPath;
	private String solutionPath;
	
	public SubCategory() {
		this.problemPath = null;
		this.answerPath = null;
		this.solutionPath = null;
	}

	public SubCategory(String problemPath, String answerPath, String solutionPath) {
		super();
		this.answerPath = answerPath;
		this.problemPath = problemPath;
		this.solutionPath = solutionPath;
	}
	
	/**
	 * Only the name is set; all three paths stay null.
	 */
	public SubCategory(String name) {
		super(name);
	}
	

	/**
	 * Sets the paths through the three-path constructor first, then the name and tag through the
	 * inherited setters.
	 */
	public SubCategory(String problemPath, String answerPath, String solutionPath, String name, String tag) {
		this(problemPath, answerPath, solutionPath);
		super.setName(name);
		super.setTag(tag);
	}

	public String getProblemPath() {
		return problemPath;
	}
	public void setProblemPath(String problemPath) {
		this.problemPath = problemPath;
	}
	public String getAnswerPath() {
		return answerPath;
	}
	public void setAnswerPath(String answerPath) {
		this.answerPath = answerPath;
	}
	public String getSolutionPath() {
		return solutionPath;
	}
	public void setSolutionPath(String solutionPath) {
		this.solutionPath = solutionPath;
	}
	

}
