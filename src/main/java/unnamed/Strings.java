package unnamed;

/**
 * Strings kept apart from the texts: the record-store names and the config error.
 */
public final class Strings {

    public static final String[] configError = { "Chưa có cấu hình để áp dụng" };
    public static final String[] intervalRecord = { "interval" };
    public static final String[] accountsRecord = { "accounts" };
}
