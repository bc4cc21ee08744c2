/*
 * Extends UploadRequest with a list of file strings, plus a ticket number and a ticket date that
 * are both kept as strings.
 */
package az.connect.myconnect.model;

import java.util.List;

public class SupportRequest extends UploadRequest {
    public List<String> files;

    public String ticketNo;

    public String ticketDate;

    /**
     * Leaves all three added fields null.
     */
    public SupportRequest() {

    }

    public List<String> getFiles() {
        return this.files;
    }

    public String getTicketDate() {
        return this.ticketDate;
    }

    public String getTicketNo() {
        return this.ticketNo;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    /**
     * files stays null here, so it must be set before any loop over it.
     */
    public SupportRequest(String ticketNo, String ticketDate) {
        this.ticketNo = ticketNo;
        this.ticketDate = ticketDate;
    }
}
