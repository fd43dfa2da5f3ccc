/*
 * Holds a single homework description string, read and written through getDesc and setDesc.
 */
package fenvoro.in.amritpublicschool;

class HomeworkTable {
    String description;

    public HomeworkTable(String description) {
        this.description = description;
    }

    public HomeworkTable() {
        this.description = null;
    }

    public String getDesc() {
        return description;
    }

    public void setDesc(String description) {
        this.description = description;
    }
}
