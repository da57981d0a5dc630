/*
 * Holds one row that BookingActivity.adapter reads from the server, with each field named after
 * the JSON key it is filled from. Every value, including quantities, weights and the amount, stays
 * the text the server sent, with no parsing or checks.
 */
package lorbera.online_transport.SetterGetter;

/**
 * A booking open for a transporter's quotation.
 */
public class Booking {
    /**
     * All twelve fields start as null and are set only through the setters; BookingActivity sets
     * all twelve for every row it builds.
     */
    private String loaded_id, type, vehicle_type, vehicle_quantity, total_weight, delivery_date, delivery_time, amount, pickup_point, pickup_point_other, drop_point, drop_point_other;

    public String getLoaded_id() {
        return loaded_id;
    }

    public void setLoaded_id(String loaded_id) {
        this.loaded_id = loaded_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_quantity() {
        return vehicle_quantity;
    }

    public void setVehicle_quantity(String vehicle_quantity) {
        this.vehicle_quantity = vehicle_quantity;
    }

    public String getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Kept as text, so any test on it compares strings rather than numbers, and "0" and "0.00" are
     * different values.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPickup_point() {
        return pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public String getPickup_point_other() {
        return pickup_point_other;
    }

    public void setPickup_point_other(String pickup_point_other) {
        this.pickup_point_other = pickup_point_other;
    }

    public String getDrop_point() {
        return drop_point;
    }

    public void setDrop_point(String drop_point) {
        this.drop_point = drop_point;
    }

    public String getDrop_point_other() {
        return drop_point_other;
    }

    public void setDrop_point_other(String drop_point_other) {
        this.drop_point_other = drop_point_other;
    }
}
