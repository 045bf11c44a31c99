package me.tallaro.android.bydeal.base.repo;

import io.reactivex.e_2;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.receipt.BillCategoryEntry;
import me.tallaro.android.bydeal.base.entity.receipt.BillService;

public interface ReceiptRepo {

    /**
     * price and timestamp are sent as Strings.
     */
    e_2<BillService> addBill(String name, String classifyId, String price, String timestamp, String location, String remark, String files);

    /**
     * Takes the same fields as addBill, in the same order, with id first.
     */
    e_2<Boolean> editBill(String id, String name, String classifyId, String price, String timestamp, String location, String remark, String files);

    /**
     * Paging uses boxed Integer, so null can be passed here, unlike the int paging elsewhere.
     */
    e_2<List<BillService>> getBills(String classifyId, Integer pageNum, Integer pageSize);

    e_2<BillService> getBillDetail(String id);

    e_2<Boolean> delBill(String id);

    e_2<BillCategoryEntry> addCategory(String title);

    e_2<List<BillCategoryEntry>> getCategorys();

    /**
     * Takes all the ids in one String.
     */
    e_2<Boolean> delCategory(String ids);

    e_2<Boolean> editCategory(String id, String title);

}
