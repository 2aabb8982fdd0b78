/*
 * Holds a contact tree flattened into one list in display order, where each element's level gives
 * its depth. A node's children are the run of deeper-level elements straight after it. Expanding a
 * node splices its children in after it, and collapsing it cuts that run out. Every method except
 * clear synchronizes on the tree.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人树(保存有树形结构原有顺序的一维数组)
 */
public class ContactTree {
	private List<ContactElement> elements = new ArrayList<ContactElement>();

	public ContactTree() {
	}

	/**
	 * Clears any children already shown under element, so expanding twice does not duplicate rows,
	 * then inserts child right after it. indexOf finds the last element with the same id. A null
	 * element gives index -1, so the children go in at position 0. Exceptions from addAll, such as
	 * a null list, are logged and leave the list as it stood after the removal.
	 */
	public synchronized void addChildByElement(ContactElement element,
			List<ContactElement> child) {
		removeChildByElement(element);
		int index = indexOf(element);
		try {
			elements.addAll(index + 1, child);
		} catch (Exception e) {
			Log.e("error", "", e);
		}
	}

	public synchronized void addChildByElement(String id,
			List<ContactElement> child) {
		// findElementById returns the first element with this id, while the insert position comes
		// from indexOf, which searches from the end.
		ContactElement element = findElementById(id);
		addChildByElement(element, child);
	}

	/**
	 * Matches the node by both id and level, then ends its subtree at the next element whose level
	 * is less than or equal to its own, or at the list end. For levels [1,2,3,2,1], collapsing
	 * index 0 gives toIndex 4 and removes indices 3, 2 and 1. Removal runs backwards so the
	 * earlier indices stay valid, and each removed element has expand reset. The node's own expand
	 * flag is left unchanged.
	 */
	public synchronized void removeChildByElement(ContactElement element) {
		if (element == null) {
			return;
		}
		int thisLevel = element.level;
		String thisId = element.id;
		int size = elements.size();
		int fromIndex = -1;
		int length = size;
		int toIndex = -1;

		for (int i = 0; i < size; i++) {
			ContactElement e = elements.get(i);
			if (thisId.equals(e.id) && thisLevel == e.level) {
				fromIndex = i;
				break;
			}
		}

		if (fromIndex != -1) {
			for (int i = fromIndex + 1; i < size; i++) {
				if (elements.get(i).level <= thisLevel) {
					toIndex = i;
					break;
				}
			}
			if (toIndex == -1) {
				toIndex = length;
			}
		}

		if (fromIndex != -1 && toIndex != -1) {
			for (int i = toIndex - 1; i > fromIndex; i--) {
				elements.remove(i).expand = false;
			}

		}

	}

	public synchronized void removeChildByElement(String id) {
		ContactElement element = findElementById(id);
		if (element != null)
			removeChildByElement(element);
	}

	public synchronized List<ContactElement> findChildByElement(
			ContactElement element) {
		return new ArrayList<ContactElement>();
	}

	public synchronized ContactElement findElementById(String id) {

		for (ContactElement element : elements) {
			if (element.id.equals(id)) {
				return element;
			}
		}
		return null;

	}

	/**
	 * Compares by id only, not level, and scans from the end, so the last match wins.
	 */
	public synchronized int indexOf(ContactElement element) {
		if (element == null) {
			return -1;
		} else {
			int size = elements.size();
			for (int i = size - 1; i >= 0; i--) {
				if (elements.get(i).id.equals(element.id)) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * Returns the live backing list, not a copy, so changes made by callers bypass the
	 * synchronization.
	 */
	public synchronized List<ContactElement> getElements() {
		return elements;
	}

	public synchronized void setElements(List<ContactElement> elements) {
		this.elements = elements;
	}

	public synchronized int size() {
		return elements.size();
	}

	public synchronized ContactElement get(int location) {
		return elements.get(location);
	}

	public void clear() {
		elements.clear();
	}
}
