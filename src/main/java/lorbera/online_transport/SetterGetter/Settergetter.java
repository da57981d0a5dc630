/*
 * Holds one row the server lists, either a location or an order, as plain text fields with no
 * parsing or checks. Location, description, delivery date and delivery time can be set but have no
 * getters here, so code that reads this class sees only the remaining nine fields.
 */
package lorbera.online_transport.SetterGetter;

/**
 * A location, or an order of the user, as the server lists them.
 */
public class Settergetter {
    /**
     * All thirteen start as null until set; weight, pkg and vehicle_quantity stay text, so callers
     * that need numbers must parse them.
     */
    private String location, type, id, pickup_point, drop_point, description, weight, pkg, delivery_date, delivery_time, empty_status, orderType, vehicle_quantity;

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getEmpty_status() {
        return empty_status;
    }

    public void setEmpty_status(String empty_status) {
        this.empty_status = empty_status;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getVehicle_quantity() {
        return vehicle_quantity;
    }

    public void setVehicle_quantity(String vehicle_quantity) {
        this.vehicle_quantity = vehicle_quantity;
    }
}
