package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.Contact;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

/**
 * Has no fields; each call works only on the arguments it is given.
 */
public class ContactSerializer {
	
	/**
	 * Appends one child element to parent for every Contact field that is set, in the fixed order
	 * of the checks below. For example, a contact with only GivenName and Email1Address yields
	 * <xtb:GivenName> followed by <xtb:Email1Address>. toserializer must be non-null, because the
	 * first getter is called on it unconditionally. Elements are created by document but attached
	 * to parent, so under the DOM rules parent must belong to that same document for appendChild
	 * to accept them.
	 */
	public static void AppendChildElement(Document document, Contact toserializer, Element parent, @SuppressWarnings("rawtypes") Class class1)
	{
		// A null field is skipped rather than written as an empty element, so parsing the output
		// leaves that field untouched. A non-null empty string still produces an element with no
		// text.
		if (toserializer.getContactCode() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ContactCode"); 
		// Concatenating with the empty string turns the value into its toString form. The xtb
		// prefix only shapes the written name; parseChildElement checks the namespace URI, not the
		// prefix.
		child.setTextContent("" + toserializer.getContactCode());
		parent.appendChild(child);
		}
		if (toserializer.getGender() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Gender"); 
		child.setTextContent("" + toserializer.getGender());
		parent.appendChild(child);
		}
		if (toserializer.getSignature() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Signature"); 
		child.setTextContent("" + toserializer.getSignature());
		parent.appendChild(child);
		}
		if (toserializer.getIconCode() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:IconCode"); 
		child.setTextContent("" + toserializer.getIconCode());
		parent.appendChild(child);
		}
		if (toserializer.getContactGroupCode() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ContactGroupCode"); 
		child.setTextContent("" + toserializer.getContactGroupCode());
		parent.appendChild(child);
		}
		if (toserializer.getCategoryCode() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:CategoryCode"); 
		child.setTextContent("" + toserializer.getCategoryCode());
		parent.appendChild(child);
		}
		if (toserializer.getCategoryType() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:CategoryType"); 
		child.setTextContent("" + toserializer.getCategoryType());
		parent.appendChild(child);
		}
		if (toserializer.getContactUid() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ContactUid"); 
		child.setTextContent("" + toserializer.getContactUid());
		parent.appendChild(child);
		}
		if (toserializer.getContactType() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ContactType"); 
		child.setTextContent("" + toserializer.getContactType());
		parent.appendChild(child);
		}
		if (toserializer.getSurName() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:SurName"); 
		child.setTextContent("" + toserializer.getSurName());
		parent.appendChild(child);
		}
		if (toserializer.getGivenName() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:GivenName"); 
		child.setTextContent("" + toserializer.getGivenName());
		parent.appendChild(child);
		}
		// FileAsMapping is guarded by getHasFileAsMapping instead of a null test, so the presence
		// flag alone decides whether the element is written. When the flag is false the element is
		// left out, whatever getFileAsMapping returns.
		if (toserializer.getHasFileAsMapping())
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:FileAsMapping"); 
		// The value is written as text here and converted back by UtilTextContent.toInt in
		// parseChildElement.
		child.setTextContent("" + toserializer.getFileAsMapping());
		parent.appendChild(child);
		}
		if (toserializer.getFullName() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:FullName"); 
		child.setTextContent("" + toserializer.getFullName());
		parent.appendChild(child);
		}
		if (toserializer.getJobTite() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:JobTite"); 
		child.setTextContent("" + toserializer.getJobTite());
		parent.appendChild(child);
		}
		if (toserializer.getCompanyName() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:CompanyName"); 
		child.setTextContent("" + toserializer.getCompanyName());
		parent.appendChild(child);
		}
		if (toserializer.getDepartment() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Department"); 
		child.setTextContent("" + toserializer.getDepartment());
		parent.appendChild(child);
		}
		if (toserializer.getOffice() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Office"); 
		child.setTextContent("" + toserializer.getOffice());
		parent.appendChild(child);
		}
		if (toserializer.getExtPhone() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ExtPhone"); 
		child.setTextContent("" + toserializer.getExtPhone());
		parent.appendChild(child);
		}
		if (toserializer.getBusinessPhone() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:BusinessPhone"); 
		child.setTextContent("" + toserializer.getBusinessPhone());
		parent.appendChild(child);
		}
		if (toserializer.getMobilePhone() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:MobilePhone"); 
		child.setTextContent("" + toserializer.getMobilePhone());
		parent.appendChild(child);
		}
		if (toserializer.getBusinessFax() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:BusinessFax"); 
		child.setTextContent("" + toserializer.getBusinessFax());
		parent.appendChild(child);
		}
		if (toserializer.getHomePhone() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:HomePhone"); 
		child.setTextContent("" + toserializer.getHomePhone());
		parent.appendChild(child);
		}
		// The addresses and their display names form three independent pairs. Each half is written
		// only when that half is non-null, so an address can appear without its display name and
		// the reverse.
		if (toserializer.getEmail1Address() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Email1Address"); 
		child.setTextContent("" + toserializer.getEmail1Address());
		parent.appendChild(child);
		}
		if (toserializer.getEmail1DisplayAs() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Email1DisplayAs"); 
		child.setTextContent("" + toserializer.getEmail1DisplayAs());
		parent.appendChild(child);
		}
		if (toserializer.getEmail2Address() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Email2Address"); 
		child.setTextContent("" + toserializer.getEmail2Address());
		parent.appendChild(child);
		}
		if (toserializer.getEmail2DisplayAs() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Email2DisplayAs"); 
		child.setTextContent("" + toserializer.getEmail2DisplayAs());
		parent.appendChild(child);
		}
		if (toserializer.getEmail3Address() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Email3Address"); 
		child.setTextContent("" + toserializer.getEmail3Address());
		parent.appendChild(child);
		}
		if (toserializer.getEmail3DisplayAs() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Email3DisplayAs"); 
		child.setTextContent("" + toserializer.getEmail3DisplayAs());
		parent.appendChild(child);
		}
		if (toserializer.getImAccount() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ImAccount"); 
		child.setTextContent("" + toserializer.getImAccount());
		parent.appendChild(child);
		}
		if (toserializer.getImAccount2() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ImAccount2"); 
		child.setTextContent("" + toserializer.getImAccount2());
		parent.appendChild(child);
		}
		if (toserializer.getAddress() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Address"); 
		child.setTextContent("" + toserializer.getAddress());
		parent.appendChild(child);
		}
		if (toserializer.getPostCode() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:PostCode"); 
		child.setTextContent("" + toserializer.getPostCode());
		parent.appendChild(child);
		}
		if (toserializer.getNickName() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:NickName"); 
		child.setTextContent("" + toserializer.getNickName());
		parent.appendChild(child);
		}
		if (toserializer.getRemark() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:Remark"); 
		child.setTextContent("" + toserializer.getRemark());
		parent.appendChild(child);
		}
	}
    
	/**
	 * Fills a Contact from the nodes of node and returns it. If toenc is given, it is updated in
	 * place, and any field whose element is absent keeps its prior value. Only the nodes in
	 * node.getMyNodeList() are examined; the method reads their text and does not descend into
	 * them.
	 */
	public static Contact parseChildElement(Contact toenc, String elementName, MyNode node, String nameSpace)
	{
		// With a null toenc the method builds its own Contact, so fields missing from the XML stay
		// at whatever Contact's constructor sets.
		if (toenc == null){
			 toenc = new Contact();
	} 
		// The size is read once before the loop; the list is only read during the walk, never
		// modified.
		List<MyNode> nodes = node.getMyNodeList();
		int index = 0;
		int count = nodes.size();
		MyNode subNode = null;
		// An empty child list skips the loop, and toenc comes back unchanged.
		for(;index < count;index++){
			subNode = nodes.get(index);
			// A match needs both the name and the xtbg namespace. An element with a known name in
			// another namespace, or with an unknown name, falls through every branch and is
			// ignored. Document order does not matter. A repeated element calls its setter again,
			// so with a plain setter the later text replaces the earlier.
			if (subNode.equalsName("ContactCode") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setContactCode(subNode.getTextContent());
		}
			else if (subNode.equalsName("Gender") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setGender(subNode.getTextContent());
		}
			else if (subNode.equalsName("Signature") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setSignature(subNode.getTextContent());
		}
			else if (subNode.equalsName("IconCode") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setIconCode(subNode.getTextContent());
		}
			else if (subNode.equalsName("ContactGroupCode") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setContactGroupCode(subNode.getTextContent());
		}
			else if (subNode.equalsName("CategoryCode") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setCategoryCode(subNode.getTextContent());
		}
			else if (subNode.equalsName("CategoryType") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setCategoryType(subNode.getTextContent());
		}
			else if (subNode.equalsName("ContactUid") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setContactUid(subNode.getTextContent());
		}
			else if (subNode.equalsName("ContactType") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setContactType(subNode.getTextContent());
		}
			else if (subNode.equalsName("SurName") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setSurName(subNode.getTextContent());
		}
			else if (subNode.equalsName("GivenName") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setGivenName(subNode.getTextContent());
		}
			else if (subNode.equalsName("FileAsMapping") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				// FileAsMapping is the one field whose text goes through UtilTextContent.toInt
				// before reaching the setter. Whatever toInt does with blank or non-numeric text
				// therefore decides the stored value.
				toenc.setFileAsMapping(UtilTextContent.toInt(subNode.getTextContent()));
		}
			else if (subNode.equalsName("FullName") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setFullName(subNode.getTextContent());
		}
			else if (subNode.equalsName("JobTite") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setJobTite(subNode.getTextContent());
		}
			else if (subNode.equalsName("CompanyName") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setCompanyName(subNode.getTextContent());
		}
			else if (subNode.equalsName("Department") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setDepartment(subNode.getTextContent());
		}
			else if (subNode.equalsName("Office") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setOffice(subNode.getTextContent());
		}
			else if (subNode.equalsName("ExtPhone") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setExtPhone(subNode.getTextContent());
		}
			else if (subNode.equalsName("BusinessPhone") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setBusinessPhone(subNode.getTextContent());
		}
			else if (subNode.equalsName("MobilePhone") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setMobilePhone(subNode.getTextContent());
		}
			else if (subNode.equalsName("BusinessFax") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setBusinessFax(subNode.getTextContent());
		}
			else if (subNode.equalsName("HomePhone") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setHomePhone(subNode.getTextContent());
		}
			else if (subNode.equalsName("Email1Address") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setEmail1Address(subNode.getTextContent());
		}
			else if (subNode.equalsName("Email1DisplayAs") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setEmail1DisplayAs(subNode.getTextContent());
		}
			else if (subNode.equalsName("Email2Address") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setEmail2Address(subNode.getTextContent());
		}
			else if (subNode.equalsName("Email2DisplayAs") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setEmail2DisplayAs(subNode.getTextContent());
		}
			else if (subNode.equalsName("Email3Address") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setEmail3Address(subNode.getTextContent());
		}
			else if (subNode.equalsName("Email3DisplayAs") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setEmail3DisplayAs(subNode.getTextContent());
		}
			else if (subNode.equalsName("ImAccount") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setImAccount(subNode.getTextContent());
		}
			else if (subNode.equalsName("ImAccount2") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setImAccount2(subNode.getTextContent());
		}
			else if (subNode.equalsName("Address") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setAddress(subNode.getTextContent());
		}
			else if (subNode.equalsName("PostCode") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setPostCode(subNode.getTextContent());
		}
			else if (subNode.equalsName("NickName") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setNickName(subNode.getTextContent());
		}
			else if (subNode.equalsName("Remark") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setRemark(subNode.getTextContent());
		}
	}
		// Returns the instance that was passed in, or the newly created one when toenc was null.
		return toenc;
}
}
