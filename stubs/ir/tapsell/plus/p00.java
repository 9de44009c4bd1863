// Stand-in for the Myket in-app billing helper's result (IabResult).
package ir.tapsell.plus;

public class p00 {
    private final int response;

    public p00(int response) {
        this.response = response;
    }

    /** isSuccess */
    public boolean a() {
        return response == o00.RESULT_OK;
    }
}
