/*
 * greenDAO entity that holds a failure count and a day value, both ints, for each email, in
 * columns named times and date.
 */
package com.elnofen.bosiditai.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/** 某邮箱当天登录失败的次数 */
@Entity
public class LoginTimes {
    /**
     * The email is the primary key, so the table holds at most one row per email.
     */
    @Id
    private String email;
    @Property(nameInDb = "times")
    private int times;
    @Property(nameInDb = "date")
    private int date;

    public LoginTimes(String email, int times, int date) {
        this.email = email;
        this.times = times;
        this.date = date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
