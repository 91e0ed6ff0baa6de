/*
 * Holds one row's employee name, pickup time and pickup location as strings, with a getter and
 * setter for each. The constructor sets the location through its setter and the other two
 * directly. No value is checked, so nulls are kept as given.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

public class RowItem {
    private String EmpName;
    private String PickupTime;
    private String  Pickuplocation;


    public RowItem(String EmpName, String PickupTime, String Pickuplocation) {
        this.EmpName = EmpName;
        this.PickupTime = PickupTime;
        setPickuplocation(Pickuplocation);
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getPickupTime() {
        return PickupTime;
    }

    public void setPickupTime(String pickupTime) {
        PickupTime = pickupTime;
    }

    public String getPickuplocation() {
        return Pickuplocation;
    }

    public void setPickuplocation(String pickuplocation) {
        Pickuplocation = pickuplocation;
    }


}
