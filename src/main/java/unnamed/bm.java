package unnamed;

/**
 * The home editor's texts.
 */
public final class bm {

    public static String az = Texts.packName;
    public static String S = Texts.select;
    public static String c = Texts.menu;
    public static String d = Texts.back;
    public static String u = Texts.yes;
    public static String v = Texts.no;
    public static String C = Texts.leave;
    public static String cW = "Đặt";
    public static String cC = "Xong";
    public static String E = "Thả xuống";
    public static String cs = "Kho chứa";
    public static String bB = "Túi đồ";
    public static String cX = "Trang trí";
    public static String A = "Thăm khách";
    public static String y = "Mã nhà";
    public static String cY = "Mua đồ đạc";
    public static String cZ = "Sàn và tường";
    public static String da = "Sắp xếp";
    public static String dc = "Di chuyển";
    public static String dd = "Xoay";
    public static String bk = "Cất đi";
    public static String de = "Cất món đồ này đi?";
    public static String df = "Không đặt được ở đây";
    public static String dg = "Món này đã có ở ô này";
    public static String dh = "Phải treo lên tường";
    public static String db = "Không có đồ ở ô này";
    public static String di = "Không có người chơi nào";
    public static String bS = "Nhập mã";
    public static String cO = "Bỏ hết đồ trong kho?";
    public static String cB = "Gửi đồ";
    public static String a_3 = "Mã người nhận, mã món, số lượng";
}
