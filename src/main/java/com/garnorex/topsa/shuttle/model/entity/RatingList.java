/*
 * Pairs a feedback reason's name and id with a star rating. Only the rating can change after
 * construction, through setRatingStar, and id has no getter.
 */
package com.garnorex.topsa.shuttle.model.entity;

/**
 * One feedback reason with the stars given to it.
 */
public class RatingList {

    private float ratingStar;
    private String name;
    private String id;

    public RatingList(float ratingStar, String name, String id) {
        this.ratingStar = ratingStar;
        this.name = name;
        this.id = id;
    }

    public float getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(float ratingStar) {
        this.ratingStar = ratingStar;
    }

    public String getName() {
        return name;
    }
}
