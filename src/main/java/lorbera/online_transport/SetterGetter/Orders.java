/*
 * Holds one row that MyOrderActivity.adapter builds from the JSON keys of the same names, storing
 * every value, amount and quantity included, as the text the server sent.
 */
package lorbera.online_transport.SetterGetter;

/**
 * A booking assigned to the transporter.
 */
public class Orders {
    /**
     * Eight of the fields that Booking has, without type, total_weight or the other pickup and
     * drop places; all start as null until the adapter sets them.
     */
    private String loaded_id, vehicle_type, vehicle_quantity, pickup_point, drop_point, delivery_date, delivery_time, amount;

    public String getLoaded_id() {
        return loaded_id;
    }

    public void setLoaded_id(String loaded_id) {
        this.loaded_id = loaded_id;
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

    public String getPickup_point() {
        return pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public String getDrop_point() {
        return drop_point;
    }

    public void setDrop_point(String drop_point) {
        this.drop_point = drop_point;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
