/*
 * Holds a pending grievance's date, status and registration number for one list row; it is
 * Serializable, so instances can be written with Java serialization.
 */
package app.models;

import java.io.Serializable;

public class GrievanceSummary implements Serializable {

    public String date;
    public String status;
    public String regNo;

    public GrievanceSummary() {
    }

    public GrievanceSummary(String date, String status, String regNo, String feedback) {
        this.date = date;
        this.status = status;
        this.regNo = regNo;
    }

}
