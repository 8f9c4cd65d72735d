package com.zalroria.progress.entity;

import java.util.Date;

/**
 * One progress bar: a named span from startTime to endTime. repeat is "none", "day", "mouth" or
 * "year". Saved and read as JSON under "pro".
 */
public class ProgressEntity {
    private String repeat;
    private Date startTime;
    private Date endTime;
    private String name;

    public ProgressEntity(String repeat, Date startTime, Date endTime, String name) {
        this.repeat = repeat;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
    }

    public String getRepeat() {
        return repeat;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }
}
