/*
 * A read-only model: it has only getters and the public no-argument constructor, which the
 * database mapping uses to make an instance before filling its fields. Every value, grades
 * included, is kept as text.
 */
package com.fenneno.bs_it_aup;

/**
 * One student as stored under Students/<section>/<roll number>. The fields carry the names of the
 * database children that NewStudent writes, so each child fills the field of the same name.
 */
public class Students {

    private String name;
    private String fname;
    /**
     * Holds the same text as the key the record is stored under, as NewStudentTest checks for roll
     * number 7.
     */
    private String rollno;
    private String address;
    private String phone;
    private String email;
    private String note;
    private String gpa1;
    private String cgpa1;
    private String gpa2;
    private String cgpa2;
    private String gpa3;
    private String cgpa3;
    private String gpa4;
    private String cgpa4;
    private String image;

    /**
     * DataSnapshot.getValue creates each student through the no-argument constructor, so adding
     * another constructor without keeping this one would break reading.
     */
    public Students() {
    }

    public String getName() {
        return name;
    }

    public String getFname() {
        return fname;
    }

    public String getRollno() {
        return rollno;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getNote() {
        return note;
    }

    public String getGpa1() {
        return gpa1;
    }

    public String getCgpa1() {
        return cgpa1;
    }

    public String getGpa2() {
        return gpa2;
    }

    public String getCgpa2() {
        return cgpa2;
    }

    public String getGpa3() {
        return gpa3;
    }

    public String getCgpa3() {
        return cgpa3;
    }

    public String getGpa4() {
        return gpa4;
    }

    public String getCgpa4() {
        return cgpa4;
    }

    public String getImage() {
        return image;
    }
}
