/*
 * One page of orders: total count, current page number, page count and the rows.
 */
package cn.sydetia.business.order.model.orderlist;

import java.util.List;

public class OrderListModel {

  
        public int totalCount;
        
        public int pageNumber;
        
        public int pageCount;
        
       public List<OrderListItemModel> list;
}
