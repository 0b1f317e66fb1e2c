/*
 * Parses the themes XML catalogue into a static DOM document shared by all instances, then answers
 * lookups against it. Each query finds elements by tag name and compares their name attribute
 * without regard to case. It returns the matched element's data, its children, or one of its
 * ancestors as Category or SubCategory objects. A parsing constructor must run before any query,
 * because every query reads the static document. The no-argument constructor only gives access to
 * a document already parsed.
 */
package ralvador.calculus1;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {
	/**
	 * Parsed once per process. Later parsing constructors find it set and leave their stream
	 * unread.
	 */
	private static Document doc; 
	
	public XmlParser() {
		
	}
	
	public XmlParser(InputStream input) {
		
		try {
			
			if (doc == null) {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				// If building or parsing throws, the trace is printed and doc keeps its previous
				// value.
				doc = dBuilder.parse(input);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * Scans every match and overwrites the result each time, so with duplicate names the last
	 * matching element wins. With no match it returns a fresh SubCategory whose paths are null.
	 * Absent attributes come back as empty strings.
	 */
	public SubCategory getSubCategoryByTagName(String tag, String name) {
		
		SubCategory c = new SubCategory();
		
		NodeList nList = doc.getElementsByTagName(tag);
		
		for (int i = 0; i < nList.getLength(); i++) {

			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				
				if (element.getAttribute("name").equalsIgnoreCase(name)) {
					c.setName(element.getAttribute("name"));
					c.setTag( element.getTagName());
					c.setProblemPath(element.getAttribute("problem_path"));
					c.setAnswerPath(element.getAttribute("answer_path"));
					c.setSolutionPath(element.getAttribute("solution_path"));
					c.setShowName(element.getAttribute("show_name"));
				}
			}
		}
		
		return c;
		
	}
	
	/**
	 * Collects the element children of every matching element, in document order, as Category
	 * objects with name, show name and tag. Text and comment nodes between children are skipped.
	 * Matches with the same name all contribute.
	 */
	public List<Category> getChildCategoriesByTag(String tag, String name) {
		List<Category> cList = new ArrayList<Category>();
		
		NodeList nList = doc.getElementsByTagName(tag);
		
		for (int i = 0; i < nList.getLength(); i++) {

			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nList.item(i);
				
				if (element.getAttribute("name").equalsIgnoreCase(name)) {
					
					NodeList childNList = element.getChildNodes();
					for (int j = 0; j < childNList.getLength(); j++) {

						if (childNList.item(j).getNodeType() == Node.ELEMENT_NODE) {
							
							Element e = (Element) childNList.item(j);
							
							Category c = new Category();
							c.setName(e.getAttribute("name"));
							c.setShowName(e.getAttribute("show_name"));
							c.setTag(e.getTagName());
							
							cList.add(c);
							
						}
						
					}
				}
				
			}
			
		}
		
		return cList;
	}
	
	
	/**
	 * Same walk as getChildCategoriesByTag, but builds SubCategory objects that carry the three
	 * paths instead of the show name.
	 */
	public List<SubCategory> getChildSubCategoriesByTag(String tag, String name) {
		List<SubCategory> cList = new ArrayList<SubCategory>();
		
		NodeList nList = doc.getElementsByTagName(tag);
		
		for (int i = 0; i < nList.getLength(); i++) {

			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nList.item(i);
				
				if (element.getAttribute("name").equalsIgnoreCase(name)) {
					
					NodeList childNList = element.getChildNodes();
					for (int j = 0; j < childNList.getLength(); j++) {

						if (childNList.item(j).getNodeType() == Node.ELEMENT_NODE) {
							
							Element e = (Element) childNList.item(j);
							
							SubCategory c = new SubCategory();
							c.setName(e.getAttribute("name"));
							c.setTag(e.getTagName());
							c.setProblemPath(e.getAttribute("problem_path"));
							c.setAnswerPath(e.getAttribute("answer_path"));
							c.setSolutionPath(e.getAttribute("solution_path"));
							
							cList.add(c);
							
						}
						
					}
				}
				
			}
			
		}
		
		return cList;
	}

	// возвращает родителя 2-го порядка
	public Category getParentParentByTag(String tag, String name) {
		Category c = null;
		
		NodeList nList = doc.getElementsByTagName(tag);
		
		for (int i = 0; i < nList.getLength(); i++) {
			
			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nList.item(i);
				
				if (element.getAttribute("name").equalsIgnoreCase(name)) {
					Node n = element.getParentNode().getParentNode();
					if (n.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element) n;
						c = new Category(e.getAttribute("name"), e.getTagName());
						return c;
					}
				}
				
			}
			
		}
		
		return c;
	}
	
	/**
	 * Like getParentParentByTag, one level up: the first qualifying match's direct parent, or
	 * null.
	 */
	public Category getParentByTag(String tag, String name) {
		Category c = null;
		
		NodeList nList = doc.getElementsByTagName(tag);
		
		for (int i = 0; i < nList.getLength(); i++) {
			
			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nList.item(i);
				
				if (element.getAttribute("name").equalsIgnoreCase(name)) {
					Node n = element.getParentNode();
					if (n.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element) n;
						c = new Category(e.getAttribute("name"), e.getTagName());
						return c;
					}
				}
				
			}
			
		}
		
		return c;
	}
	
	/**
	 * Returns only the name attribute of the first qualifying match's parent element, or null.
	 */
	public String getTitle(String tag, String name) {
		NodeList nList = doc.getElementsByTagName(tag);
		
		for (int i = 0; i < nList.getLength(); i++) {
			
			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nList.item(i);
				
				if (element.getAttribute("name").equalsIgnoreCase(name)) {
					Node n = element.getParentNode();
					if (n.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element) n;
						return e.getAttribute("name");
					}
				}
				
			}
			
		}
		
		return null;
	}

	/**
	 * Only the first match is checked, and all child nodes are counted, whitespace text included.
	 * In an indented file, an element with one child element has text, element and text nodes (3)
	 * and returns true. One with only whitespace inside has a single text node and returns false.
	 */
	public boolean haveChildren(String tag, String name) {
		NodeList nList = doc.getElementsByTagName(tag);
		
		for (int i = 0; i < nList.getLength(); i++) {
			
			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nList.item(i);
				
				if (element.getAttribute("name").equalsIgnoreCase(name)) {
					
					if (element.getChildNodes().getLength() > 1)
						return true;
					else
						return false;
				}
				
			}
			
		}
		
		return false;
	}
	
	/**
	 * Decides on the first match only. Its parent is cast to Element, so the match must not be the
	 * document root. A parent tagged themes, in any case, means no parent.
	 */
	public boolean haveParent(String tag, String name) {
		NodeList nList = doc.getElementsByTagName(tag);
		
		for (int i = 0; i < nList.getLength(); i++) {
			
			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nList.item(i);
				
				if (element.getAttribute("name").equalsIgnoreCase(name)) {
					
					Element parElement = (Element) element.getParentNode();
					
					if (parElement.getTagName().equalsIgnoreCase(("themes")))
						return false;
					else
						return true;
						
				}
				
			}
			
		}
		
		return false;
	}
	
	
	/**
	 * Lists every subtheme element in document order as a Category holding its name and tag,
	 * wherever it sits in the tree.
	 */
	public List<Category> getCategoriesForSearch() {
		List<Category> list = new ArrayList<Category>();
		
		NodeList nListTheme = doc.getElementsByTagName("theme");
		NodeList nListCategory = doc.getElementsByTagName("subtheme");
		
		for (int i = 0; i < nListCategory.getLength(); i++) {

			Node node = nListCategory.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nListCategory.item(i);
				
				
				Category c = new Category(element.getAttribute("name"), element.getTagName());
				list.add(c);
			}
		}
			
		
		return list;
	}
	
}
