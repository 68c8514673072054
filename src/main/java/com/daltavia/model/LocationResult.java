package com.daltavia.model;

/**
 * The answer of the IP location service: status "1" on success, and the rectangle
 * ("lng1,lat1;lng2,lat2") of the city the address is in.
 */
public class LocationResult extends BaseModel {
    public String status;
    public String province;
    public String city;
    public String rectangle;

    public boolean isSuccess() {
        return "1".equals(status) && rectangle != null && rectangle.matches("[-\\d.]+,[-\\d.]+;[-\\d.]+,[-\\d.]+");
    }

    private double center(int index) {
        String[] corners = rectangle.split(";");
        return (Double.parseDouble(corners[0].split(",")[index]) + Double.parseDouble(corners[1].split(",")[index])) / 2;
    }

    public String lat() {
        return String.valueOf(center(1));
    }

    public String lng() {
        return String.valueOf(center(0));
    }
}
