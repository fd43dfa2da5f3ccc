/*
 * Holds one homework list entry as six strings: id, title, subject, class, section and submission
 * date. The no-argument constructor leaves every field null for later setters.
 */
package fenvoro.in.amritpublicschool;

public class HomeworkListTable {
    String sys_id, title, Subject, Class, Section, submissionDate;

    /**
     * Parameter order differs from the field declaration: submission date comes fourth, then
     * section, then class, so callers must pass values in this order.
     */
    public HomeworkListTable(String sys_id, String title, String Subject, String submissionDate, String Section, String Class) {
        this.sys_id = sys_id;
        this.title = title;
        this.Subject = Subject;
        this.submissionDate = submissionDate;
        this.Section = Section;
        this.Class = Class;
    }

    public HomeworkListTable() {
        this.sys_id = null;
        this.title = null;
        this.Subject = null;
        this.submissionDate = null;
        this.Section = null;
        this.Class = null;
    }

    public String getsys_id() {
        return sys_id;
    }

    public void setsys_id(String sys_id) {
        this.sys_id = sys_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getsubmissionDate() {
        return submissionDate;
    }

    public void setsubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }
}
