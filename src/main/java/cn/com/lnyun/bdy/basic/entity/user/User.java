package cn.com.lnyun.bdy.basic.entity.user;

/** A user as the server records one: the signed-in user (TokenUtil) and the rows of user lists. */
public class User {
    /**
     * Gson fills these; a count the server leaves out reads as 0.
     */
    private int id;
    private String nickname;
    private String signature;
    private int pubCount;
    private int followCount;
    private int fansCount;
    private int approveCount;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public int getPubCount() {
        return pubCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getApproveCount() {
        return approveCount;
    }
}
