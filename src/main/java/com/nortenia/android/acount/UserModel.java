package com.nortenia.android.acount;

/**
 * 用户信息类对象
 */
public class UserModel extends OtherUserModel {

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * 用户身份标识
     */
    private String parentalId;

    /**
     * 该用户在服务器注册时间
     */
    private String reg_time;


    /**
     * @return the birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * @param birthday the birthday to set
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * @return the parentalId
     */
    public String getParentalId() {
        return parentalId;
    }

    /**
     * @param parentalId the parentalId to set
     */
    public void setParentalId(String parentalId) {
        this.parentalId = parentalId;
    }

    /**
     * @return the reg_time
     */
    public String getReg_time() {
        return reg_time;
    }

    /**
     * @param reg_time the reg_time to set
     */
    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }


}
