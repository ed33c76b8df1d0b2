/*
 * Holds the parsed login reply: a status and message, an access token and a user record with
 * identity, contact, class and family details. Because the class and other lists are stored as
 * Gson JSON, these classes fix both the reply shape and the stored shape. Gson binds by field
 * name, so each field name here is also a key in that stored JSON. Accessors only read and write
 * fields.
 */
package com.teltetix.study.learning.ui.login.model;

import java.util.ArrayList;

/**
 * Reply of LoginRestApi (login_user). LoginActivity stores the token and the user fields;
 * class_info and other_info are also saved as Gson JSON and read back by ProfileActivity.
 */
public class LoginData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /** Access token; stored as "Bearer " + token. */
    private String token;
    /**
     * Stays null when the reply has no info object, so any read needs a null check.
     */
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returned exactly as received; no "Bearer " prefix is added here, so a token "abc" reads back
     * as "abc".
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Every field is text or a list; dob and phone are not parsed or checked here, so their format
     * is whatever the reply sent.
     */
    public static class InfoBean {
        private String user_id;
        private String role;
        private String username;
        private String firstname;
        private String lastname;
        private String email;
        private String phone;
        private String image;
        private String dob;
        /** First entry sets the current institute and class. */
        private ArrayList<ClassInfoBean> class_info;
        /**
         * Both lists stay null when absent; a null or empty class_info has no entry at index 0, so
         * taking the first entry needs a size check.
         */
        private ArrayList<OtherInfoBean> other_info;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        /**
         * Returns the list object itself; Gson serializes whatever it holds at that moment, so
         * edits made before storing show up in the stored JSON.
         */
        public ArrayList<ClassInfoBean> getClass_info() {
            return class_info;
        }

        public void setClass_info(ArrayList<ClassInfoBean> class_info) {
            this.class_info = class_info;
        }

        public ArrayList<OtherInfoBean> getOther_info() {
            return other_info;
        }

        public void setOther_info(ArrayList<OtherInfoBean> other_info) {
            this.other_info = other_info;
        }

        /**
         * ProfileActivity also parses the saved other_info JSON with this class to read
         * institute_name.
         */
        public static class ClassInfoBean {
            /**
             * When the saved other_info JSON is parsed with this class, Gson fills institute_name
             * from the matching key and ignores father_name, address and the rest; institute_id,
             * class_id and class_name stay null because that JSON has no such keys.
             */
            private String institute_id;
            private String class_id;
            private String class_name;
            /**
             * Must keep the same name as OtherInfoBean.institute_name; renaming either one leaves
             * this field null when the saved other_info JSON is read back.
             */
            private String institute_name;

            public String getInstitute_id() {
                return institute_id;
            }

            public void setInstitute_id(String institute_id) {
                this.institute_id = institute_id;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getInstitute_name() {
                return institute_name;
            }

            public void setInstitute_name(String institute_name) {
                this.institute_name = institute_name;
            }
        }

        /**
         * institute_name is kept so that it survives the Gson round trip through the saved
         * other_info JSON.
         */
        public static class OtherInfoBean {
            /**
             * Each of these text fields stays null when its key is missing from the reply or the
             * stored JSON.
             */
            private String institute_name;
            private String father_name;
            private String mother_name;
            private String address;
            private String state_name;
            private String city_name;
            /**
             * Kept as text, so a value such as "012345" keeps its leading zero; no digit check is
             * made.
             */
            private String pincode;

            public String getInstitute_name() {
                return institute_name;
            }

            public void setInstitute_name(String institute_name) {
                this.institute_name = institute_name;
            }

            public String getFather_name() {
                return father_name;
            }

            public void setFather_name(String father_name) {
                this.father_name = father_name;
            }

            public String getMother_name() {
                return mother_name;
            }

            public void setMother_name(String mother_name) {
                this.mother_name = mother_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getState_name() {
                return state_name;
            }

            public void setState_name(String state_name) {
                this.state_name = state_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getPincode() {
                return pincode;
            }

            public void setPincode(String pincode) {
                this.pincode = pincode;
            }
        }
    }
}
