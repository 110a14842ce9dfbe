/*
 * Builds a list of GrievanceItem objects from an XML reply by handling SAX parse events.
 * startDocument creates the list and each start tag clears the text buffer. characters appends
 * text to that buffer. Each end tag either copies the buffer into a field of the current row or,
 * for a Table end tag, adds the row to the list. The parser must deliver events in document order,
 * since rows, row and text are shared between the callbacks. Element names come from localName,
 * which a SAX parser only fills when namespace processing is on.
 */
package app.grievance.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ComplaintXmlHandler extends DefaultHandler {

    /**
     * Holds one item per closed Table element and stays null until a parse starts; each new parse
     * gets a new list.
     */
    public List<GrievanceItem> rows = null;
    /**
     * The item being filled, created at each Table start tag, so field values are only stored once
     * a Table has started.
     */
    public GrievanceItem row = null;
    /**
     * Text collected since the most recent start tag.
     */
    public StringBuilder text;

    public ComplaintXmlHandler() {

    }

    @Override
    public void startDocument() {
        rows = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {

        // Because the buffer resets on every start tag, a field's value is only the text after its
        // own start tag: for <Table><Pin>123</Pin></Table> the Pin end tag sees "123".
        text = new StringBuilder();
        // Table is matched case-sensitively here and in endElement, while field names are matched
        // ignoring case.
        if (localName.equals("Table")) {
            row = new GrievanceItem();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may deliver one element's text in several chunks, so each chunk is appended
        // rather than assigned.
        String tempString = new String(ch, start, length);
        text.append(tempString);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {

        if (localName.equals("Table")) {
            // The row reference is added when its Table closes, and the next Table start tag
            // replaces it with a new item.
            rows.add(row);
        }

        else if (localName.equalsIgnoreCase("org_code")) {
            // Field names match regardless of case, so ORG_CODE and org_code both fill orgCode;
            // element names not listed here are ignored.
            row.orgCode = text.toString();
        } else if (localName.equalsIgnoreCase("org_name")) {
            row.orgName = text.toString();
        } else if (localName.equalsIgnoreCase("code")) {
            // the item keeps no field for this element
            text.toString();
        } else if (localName.equalsIgnoreCase("Description")) {
            // the item keeps no field for this element
            text.toString();
        } else if (localName.equalsIgnoreCase("registration_no")) {
            row.registrationNo = text.toString();
        } else if (localName.equalsIgnoreCase("name")) {
            row.name = text.toString();
        } else if (localName.equalsIgnoreCase("DiaryDate")) {
            row.diaryDate = text.toString();
        } else if (localName.equalsIgnoreCase("Status")) {
            row.status = text.toString();
        }else if (localName.equalsIgnoreCase("country_code")) {
            row.countryCode = text.toString();
        }else if (localName.equalsIgnoreCase("country_name")) {
            row.countryName = text.toString();
        }else if (localName.equalsIgnoreCase("state_code")) {
            row.stateCode = text.toString();
        }else if (localName.equalsIgnoreCase("state_name")) {
            row.stateName = text.toString();
        }else if (localName.equalsIgnoreCase("distcode")) {
            row.distcode = text.toString();
        }else if (localName.equalsIgnoreCase("distname")) {
            row.distname = text.toString();
        }else if (localName.equalsIgnoreCase("Gender")) {
            row.gender = text.toString();
        }else if (localName.equalsIgnoreCase("Email")) {
            row.email = text.toString();
        }else if (localName.equalsIgnoreCase("Address1")) {
            row.address1 = text.toString();
        }else if (localName.equalsIgnoreCase("Address2")) {
            row.address2 = text.toString();
        }else if (localName.equalsIgnoreCase("Address3")) {
            row.address3 = text.toString();
        }else if (localName.equalsIgnoreCase("Country")) {
            row.country = text.toString();
        }else if (localName.equalsIgnoreCase("State")) {
            row.state = text.toString();
        }else if (localName.equalsIgnoreCase("District")) {
            row.district = text.toString();
        }else if (localName.equalsIgnoreCase("Pin")) {
            row.pinCode = text.toString();
        }else if (localName.equalsIgnoreCase("LoginTime")) {
            row.loginTime = text.toString();
        }else if (localName.equalsIgnoreCase("rdate")) {
            row.rdate = text.toString();
        }else if (localName.equalsIgnoreCase("rorgname")) {
            row.rorgname = text.toString();
        }else if (localName.equalsIgnoreCase("Feedback")) {
            row.feedback = text.toString();
        }else if (localName.equalsIgnoreCase("subject_content")) {
            row.subjectContent = text.toString();
        }else if (localName.equalsIgnoreCase("UserCode")) {
            row.userCode = text.toString();
        }else if (localName.equalsIgnoreCase("sessionid")) {
            row.sessionId = text.toString();
        }else if (localName.equalsIgnoreCase("remarks")) {
            row.remarks = text.toString();
        }else if (localName.equalsIgnoreCase("documentBase64Close")) {
            row.documentBase64Close = text.toString();
        }else if (localName.equalsIgnoreCase("ClosingDocument")) {
            row.closingDocument = text.toString();
        }else if (localName.equalsIgnoreCase("documentBase64")) {
            row.documentBase64 = text.toString();
        }
    }
}
