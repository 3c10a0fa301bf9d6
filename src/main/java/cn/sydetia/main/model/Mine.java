/*
 * Holds one count as a string, which starts at "0" until it is set.
 */
package cn.sydetia.main.model;

public class Mine {
    public String num;

    public Mine(){
        this.num = "0";
    }
}
