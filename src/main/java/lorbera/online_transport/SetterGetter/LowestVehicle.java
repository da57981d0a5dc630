/*
 * Holds one vehicle row for ListOfLowestAdapter as six text fields with a getter and a setter
 * each, with no parsing or checks.
 */
package lorbera.online_transport.SetterGetter;

/**
 * A lowest-rate vehicle that a transporter offers.
 */
public class LowestVehicle {
    /**
     * All six start as null until set; the adapter puts each one straight into its own TextView.
     */
    private String location, date, time, vehicle, name, mobile;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
