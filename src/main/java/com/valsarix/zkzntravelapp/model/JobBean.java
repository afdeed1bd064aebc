package com.valsarix.zkzntravelapp.model;

/**
 * One row of the job list; isSelected marks the tapped row.
 */
public class JobBean {

    public String JobName;
    public boolean isSelected;

    public JobBean(String jobName) {
        JobName = jobName;
    }

    public String getJobName() {
        return JobName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
