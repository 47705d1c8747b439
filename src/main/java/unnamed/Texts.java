package unnamed;

/**
 * The texts the screens show.
 */
public final class Texts {

    public static String close = "Đóng";
    public static String ok = "OK";
    public static String yes = "Có";
    public static String no = "Không";
    public static String login = "Đăng nhập";
    public static String username = "Tên";
    public static String password = "Mật khẩu";
    public static String loading = "Đang tải...";
    public static String noConnection = "Mất kết nối";
    public static String worldMap = "Bản đồ";
    public static String go = "Đi";
    public static String farm = "Nông trại";
}
