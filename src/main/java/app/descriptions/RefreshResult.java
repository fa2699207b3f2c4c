package app.descriptions;

/** The result of the endpoint-discovery refresh call: a bool at field id 0. */
public final class RefreshResult {
    public static final yl.c_2 REFRESH_RESULT_DESC = new yl.c_2((byte) 2, (short) 0);

    private RefreshResult() {
    }
}
