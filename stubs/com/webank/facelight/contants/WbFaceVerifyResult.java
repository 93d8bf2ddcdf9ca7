// Stand-in for the face-verification SDK's result object: whether the live face matched the
// session, the similarity score, and why it failed.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String similarity;
    private final String reason;

    public WbFaceVerifyResult(boolean success, String similarity, String reason) {
        this.success = success;
        this.similarity = similarity;
        this.reason = reason;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSimilarity() {
        return similarity;
    }

    /** Failure reason, null on success. */
    public String getReason() {
        return reason;
    }
}
