/*
 * Declares bill and bill-category operations, each giving back an io.reactivex Observable: add,
 * edit, list, read and delete for bills, and add, list, edit and delete for categories.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.receipt.BillCategoryEntry;
import me.tallaro.android.bydeal.base.entity.receipt.BillService;

public interface ReceiptRepo {

    /**
     * price and timestamp are strings. The call yields a BillService, while editBill yields only a
     * Boolean.
     */
    Observable<BillService> addBill(String name, String classifyId, String price, String timestamp, String location, String remark, String files);

    Observable<Boolean> editBill(String id, String name, String classifyId, String price, String timestamp, String location, String remark, String files);

    /**
     * pageNum and pageSize are boxed Integers, so null compiles here, unlike the int paging in the
     * other interfaces.
     */
    Observable<List<BillService>> getBills(String classifyId, Integer pageNum, Integer pageSize);

    Observable<BillService> getBillDetail(String id);

    Observable<Boolean> delBill(String id);

    Observable<BillCategoryEntry> addCategory(String title);

    Observable<List<BillCategoryEntry>> getCategorys();

    /**
     * Takes ids as one string, while editCategory takes a single id.
     */
    Observable<Boolean> delCategory(String ids);

    Observable<Boolean> editCategory(String id, String title);

}
