/*
 * Status codes arrive as strings; each static predicate compares one fixed code with the given
 * string, and the instance fields hold an order's code and its display text.
 */
package cn.sydetia.business.order.model.orderdetail;

public class OrderStatus {
    /**
     * 交易关闭
     * */
    public static boolean isFinish(String str){
        // The literal comes first, so a null status returns false instead of throwing; every
        // predicate below uses the same form.
        return  "6".equals(str);
    }

    /**
     * 取消
     * */
    public static boolean isCancelled(String str){
        return  "10".equals(str);
    }

    /**
     * 未支付
     * */
    public static boolean isNoPay(String str){
        return "0".equals(str);
    }

    /**
     * 交易确认
     * */
    public static boolean isSure(String str){
        return  "5".equals(str);
    }

    /**
     * 退款
     * */
    public static boolean isRefunded(String str){
        return "8".equals(str);
    }

    /**
     * 已支付
     * */
    public static boolean isPay(String str){
        return "1".equals(str);
    }

    public static boolean isRefundFinish(String str){
        return "9".equals(str);
    }


    public String status_str;
    public String status;

    public boolean isPay(){
        return isNoPay(status);
    }

}
