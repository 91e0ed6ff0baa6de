/*
 * Defines a Sugar ORM record with three string columns that is saved and loaded through the
 * methods it inherits from SugarRecord. The three-argument constructor fills every field through
 * its setter. The empty constructor is the one the library needs to build the rows it reads back.
 */
package com.garnorex.topsa.shuttle.database;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

@Table
public class sugarorm extends SugarRecord {

    private String sno;
    private String sreason;
    private String sstatus;

    public sugarorm() {

    }
    public sugarorm(String sno, String sreason, String sstatus) {

        setSno(sno);
        setSreason(sreason);
        setSstatus(sstatus);
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getSreason() {
        return sreason;
    }

    public void setSreason(String sreason) {
        this.sreason = sreason;
    }

    public String getSstatus() {
        return sstatus;
    }

    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }
}
