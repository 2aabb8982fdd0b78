package util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps a node of a namespace-aware DOM for the serializers: its element and text children in
 * document order, and name checks by local name and namespace URI.
 */
public class MyNode {
	private final Node node;

	public MyNode(Node node) {
		this.node = node;
	}

	public Node getNode() {
		return node;
	}

	/** Element and text children; enum values are read from the first text child. */
	public List<MyNode> getMyNodeList() {
		List<MyNode> list = new ArrayList<MyNode>();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			short type = children.item(i).getNodeType();
			if (type == Node.ELEMENT_NODE || type == Node.TEXT_NODE
					|| type == Node.CDATA_SECTION_NODE)
				list.add(new MyNode(children.item(i)));
		}
		return list;
	}

	public String getName() {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	public boolean equalsName(String name) {
		return node.getNodeType() == Node.ELEMENT_NODE && name.equals(getName());
	}

	public boolean equalsNameSpace(String nameSpace) {
		return node.getNodeType() == Node.ELEMENT_NODE
				&& nameSpace.equals(node.getNamespaceURI());
	}

	public String getTextContent() {
		return node.getTextContent();
	}

	/** The namespace URI bound to the prefix of n's xsi:type value (the default one without). */
	public String getTypeNameSpace(Node n) {
		String type = ((org.w3c.dom.Element) n).getAttributeNS(
				"http://www.w3.org/2001/XMLSchema-instance", "type");
		int colon = type.indexOf(':');
		return n.lookupNamespaceURI(colon > 0 ? type.substring(0, colon) : null);
	}
}
