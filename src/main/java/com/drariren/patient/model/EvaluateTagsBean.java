package com.drariren.patient.model;

import java.util.List;

/**
 * The rating tags of one score (parsed with fastjson, which fills it through the setters).
 */
public class EvaluateTagsBean {

    private int score;
    private List<String> tags;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
