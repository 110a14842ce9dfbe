package app.grievance.handlers;

/**
 * One Table row of a service reply, filled by ComplaintXmlHandler from the row's child elements.
 */
public class GrievanceItem {

    public String orgCode, orgName, registrationNo, name, diaryDate, status;
    public String countryCode, countryName, stateCode, stateName, distcode, distname;
    public String gender, email, address1, address2, address3, country, state, district, pinCode, loginTime;
    public String rdate, rorgname, feedback, subjectContent, userCode, sessionId, remarks;
    public String documentBase64Close, closingDocument, documentBase64;
}
