/*
 * Plain data holder for a location's numeric id, type and name.
 */
package com.mj.leapvpn.model;

public class Location {
    public int id;
    public int type;
    public String name;

    public Location(int id,int type,String name){
        this.id=id;
        this.type=type;
        this.name=name;
    }
}
