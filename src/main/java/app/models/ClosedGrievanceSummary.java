/*
 * Serializable holder for one closed grievance's date, status, registration number and feedback.
 * The no-argument constructor leaves all four fields null.
 */
package app.models;

import java.io.Serializable;

public class ClosedGrievanceSummary implements Serializable {

    public String date;
    public String status;
    public String regNo;
    public String feedback;

    public ClosedGrievanceSummary() { }

    public ClosedGrievanceSummary(String date, String status, String regNo, String feedback) {
        this.date = date;
        this.status = status;
        this.regNo = regNo;
        this.feedback = feedback;
    }

}
