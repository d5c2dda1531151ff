/*
 * Wraps one user's profile in BaseBean's Result type. Result has twenty-one fields covering names,
 * age, gender, account and registration data, country and location, vcrUrl and vcrImgUrl, head
 * image, grade, a time difference, a duration, and follow and add-friend statuses, each with a
 * plain getter and setter. No field is computed from another: age is not derived from birthday,
 * and locationTranslate is not derived from location. So when one member of such a pair changes,
 * the other must be set as well.
 */
package com.nortenia.android.model;

public class UserInfoModel extends BaseBean<UserInfoModel.Result> {

    public class Result {
        /**
         * The accessors for cName and eName are getcName/setcName and geteName/seteName, keeping
         * the lowercase first letter of the field name.
         */
        private String cName;
        private int age;
        /**
         * gender is an int code, and this class does not define what each value means.
         */
        private int gender;
        private String userName;
        private String registerMode;
        private String country;
        private String birthday;
        /**
         * parentalId and invitationCode are stored as strings without any format check.
         */
        private String parentalId;
        private String invitationCode;
        /**
         * vcrUrl and vcrImgUrl are separate strings; setting one does not update the other.
         */
        private String vcrUrl;
        private String vcrImgUrl;
        private String eName;
        private String headImgUrl;
        /**
         * regTime is a primitive long, so an unset value reads as 0.
         */
        private long regTime;
        /**
         * grade and timeDifference are ints whose setters accept any value, with no range check.
         */
        private int grade;
        private int timeDifference;
        /**
         * durating is a string, the same type as NetSendVideo's duration field.
         */
        private String durating;
        private String location;
        private String locationTranslate;
        /**
         * followStatus and addFriendStatus are free strings rather than booleans; this class
         * enforces no allowed values.
         */
        private String followStatus;
        private String addFriendStatus;

        public String getcName() {
            return cName;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRegisterMode() {
            return registerMode;
        }

        public void setRegisterMode(String registerMode) {
            this.registerMode = registerMode;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getParentalId() {
            return parentalId;
        }

        public void setParentalId(String parentalId) {
            this.parentalId = parentalId;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public String getVcrUrl() {
            return vcrUrl;
        }

        public void setVcrUrl(String vcrUrl) {
            this.vcrUrl = vcrUrl;
        }

        public String getVcrImgUrl() {
            return vcrImgUrl;
        }

        public void setVcrImgUrl(String vcrImgUrl) {
            this.vcrImgUrl = vcrImgUrl;
        }

        public String geteName() {
            return eName;
        }

        public void seteName(String eName) {
            this.eName = eName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public long getRegTime() {
            return regTime;
        }

        public void setRegTime(long regTime) {
            this.regTime = regTime;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getTimeDifference() {
            return timeDifference;
        }

        public void setTimeDifference(int timeDifference) {
            this.timeDifference = timeDifference;
        }

        public String getDurating() {
            return durating;
        }

        public void setDurating(String durating) {
            this.durating = durating;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLocationTranslate() {
            return locationTranslate;
        }

        public void setLocationTranslate(String locationTranslate) {
            this.locationTranslate = locationTranslate;
        }

        public String getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(String followStatus) {
            this.followStatus = followStatus;
        }

        public String getAddFriendStatus() {
            return addFriendStatus;
        }

        public void setAddFriendStatus(String addFriendStatus) {
            this.addFriendStatus = addFriendStatus;
        }

        @Override
        public String toString() {
            // Prints all twenty-one fields in declaration order, with numbers bare and strings in
            // single quotes, so a null country shows as country='null'.
            return "Result{" +
                    "cName='" + cName + '\'' +
                    ", age=" + age +
                    ", gender=" + gender +
                    ", userName='" + userName + '\'' +
                    ", registerMode='" + registerMode + '\'' +
                    ", country='" + country + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", parentalId='" + parentalId + '\'' +
                    ", invitationCode='" + invitationCode + '\'' +
                    ", vcrUrl='" + vcrUrl + '\'' +
                    ", vcrImgUrl='" + vcrImgUrl + '\'' +
                    ", eName='" + eName + '\'' +
                    ", headImgUrl='" + headImgUrl + '\'' +
                    ", regTime=" + regTime +
                    ", grade=" + grade +
                    ", timeDifference=" + timeDifference +
                    ", durating='" + durating + '\'' +
                    ", location='" + location + '\'' +
                    ", locationTranslate='" + locationTranslate + '\'' +
                    ", followStatus='" + followStatus + '\'' +
                    ", addFriendStatus='" + addFriendStatus + '\'' +
                    '}';
        }
    }


}
