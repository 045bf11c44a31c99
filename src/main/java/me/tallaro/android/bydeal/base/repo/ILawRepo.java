/*
 * Declares the consultation and lawyer operations. Every method gives back an io.reactivex
 * Observable, so callers get the result by subscribing. The result is an entity, a list of
 * entities or a Boolean. Every list query takes a pageNum and pageSize pair. Most single-item
 * lookups take one id string, but homePage and lawyerInfo take no arguments. The interface holds
 * no state and needs no particular call order.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.law.ConsultDetailEntity;
import me.tallaro.android.bydeal.base.entity.law.LawyerHomeDTO;
import me.tallaro.android.bydeal.base.entity.law.LawyerInfoEntity;
import me.tallaro.android.bydeal.base.entity.law.LawyerReplyEntity;
import me.tallaro.android.bydeal.base.entity.mine.LawyerMyReplyEntity;

/**
 * Remote calls for legal consultations and lawyers. Every method returns an Observable of the result
 * type, not the value itself.
 */
public interface ILawRepo {

    /**
     * Overloaded with the five-argument searchCommunal below. A six-argument call binds here
     * because of the extra type string, and it yields consultations rather than lawyers. The start
     * and end times are plain strings, so nothing in the signature fixes their format.
     */
    Observable<List<ConsultDetailEntity>> searchCommunal(
            String keyword, String startTime, String endTime,
            String type, int pageNum, int pageSize);

    /**
     * Filters by region with separate province, city and area strings. The lawyer search below
     * stops at city.
     */
    Observable<List<ConsultDetailEntity>> lawyerSearchCommunal(
            String keyword,  String province, String city, String area, int pageNum, int pageSize
    );

    Observable<ConsultDetailEntity> consultDetails(String consultId);

    Observable<LawyerHomeDTO> homePage();

    Observable<Boolean> issueConsult(String title, String type, String total,
                          String content, String phone, String ename,
                          String getterUid);

    Observable<LawyerInfoEntity> lawyerDetails(String id);

    Observable<Boolean> replyConsult(String consultId, String content);

    Observable<List<ConsultDetailEntity>> meConsultPage(String key, int pageNum, int pageSize);

    Observable<ConsultDetailEntity> meConsultDetails(String consultId);

    Observable<ConsultDetailEntity> lawyerConsultDetails(String consultId);

    /**
     * Shares its name with the six-argument searchCommunal above but yields LawyerInfoEntity
     * items. A call with keyword, province, city, pageNum and pageSize binds here.
     */
    Observable<List<LawyerInfoEntity>> searchCommunal(
            String keyword, String province, String city,int pageNum, int pageSize);

    /**
     * Unlike lawyerDetails, this takes no id, so no argument decides which lawyer it describes.
     */
    Observable<LawyerInfoEntity> lawyerInfo();

    Observable<List<LawyerMyReplyEntity>> replyPageByLawyerUuid(String userUuid, int pageNum, int pageSize);

    Observable<List<LawyerMyReplyEntity>> meReplyPage(String consultUuid,String target,String order,int pageNum,int pageSize);

    /**
     * 法律咨询回复列表
     */
    Observable<List<LawyerReplyEntity>> consultReplyDetails(String uuid, int pageNum, int pageSize);

    /**
     * 完善律师信息
     */
    Observable<Boolean> modifyPartLawyer(String lawyerUuid,String name, String phone,
                                  String email,String office,String licenseNo,
                                  String province, String city,String area,
                                  String address,String introduction);

    /**
     * 律师注册
     */
    Observable<Boolean> registeredLawyer(String name, String phone, String password,
                              String email, String idCard, String licenseNo,
                              String province, String city,
                              String area, String address, String office,
                              String speciality, String introduct, String contact,
                              String certificate, String remark);
}
