/*
 * Holds login response data with public fields, which ConfigDao stores and restores as JSON
 * through JsonUtils. Each account has a list of PDept departments, and each department has a list
 * of EabaC channels. selDept and selEabac hold the current choice at each level. The helper
 * methods derive the salesman flag and the single-department shortcut from the lists, and the
 * return flags from the selected department.
 */
package com.cyvirel.webcloud.entity;

import java.util.ArrayList;

public class LoginEntity{
    // 店铺名称 在户头下面展示
    public String fullname;
    // 是否是业务员（判断是否包含部门和渠道）
    public String isagent;
    // mtel	string	手机号码
    public String mtel;
    //SessionId  cookie
    public String jsessionId;
    //是否已授权
    public String isAuthroized;
    //区域ID
    public String areaId;
    //区域名称
    public String areaName;

    // 审核状态（判断是否审核失败-跳转认证）
    public String auditStatus;

    // 1、isagent: 否（商户自身，没有部门和渠道），1：否（商户自身，无需选择部门），0是（业务员账户下有部门）；没有部门也就没有渠道

    // true 业务员  false 商户自身
    public boolean isSalesman(){
        // Only the exact string "0" counts as a salesman; "1", any other value or null returns
        // false.
        return "0".equals(isagent);
    }

    // 2、当前店铺只有一个部门并且也只有一个渠道，则直接跳转商品列表。
    // 就是登录时候返回的的部门和渠道都只有一个，就直接登进去
    public boolean isSingleDeptAndSingleEabaC(){
        // 登陆返回的渠道和部门都只有一个，并且也就默认选中这两个
        if(pdeptList != null && pdeptList.size() > 0){
            // Only the first department's channel list is examined.
            PDept pDepc = pdeptList.get(0);
            // A first department with no channels returns true however many departments follow.
            // For example, two departments whose first has an empty eabacVOList gives true.
            if( pDepc.eabacVOList == null || pDepc.eabacVOList.isEmpty()){
                return true;
            }
            // 只有一个部门、一个渠道，跳转商品库存列表
            if(pdeptList.size() == 1 && pDepc.eabacVOList.size() == 1){
                // One department with exactly one channel gives true; one department with two
                // channels falls through to false.
                return true;
            }
        }
            // Reached when pdeptList is null or empty, or when the checks above fail.
            return false;
        }

    // pdeptList		array		部门列表信息
    public ArrayList<PDept> pdeptList;
    // 当前选中的部门
    public PDept selDept;
    // state	    string	10:无需认证		20:待认证		30:已认证待审核  40:认证成功  50:认证失败

    public String msg;
    public String errorMsg;
    public String state;
    public String status;
    //100注册时需要选择注册类型N-两种账号
    public String isNewCustomerAcount;
    /**
     * A non-static inner class, so each PDept instance belongs to an enclosing LoginEntity.
     */
    public class PDept {
        public int deptno;
        public String dname;
        public String isstoreqty;//盘点方式,Y-实物盘点，N-静态盘点（库存统一用deptsdgoods/listCgnum（经营项组个数））
        public int sys;
        public int deptId;//用于拼装部门信息，用来查询酒款列表
        public String scanbill;
        public int isRetail;//1是零售，0是批发
        public String areaName;
        public String canrbk;//是否可以使用贴带扫码退货，“Y”，“N”
        //1、进入退货结算页，判断是否可以通过贴带退货之后，调用canbktype接口返回byCustomer时，就跳过选择配送方式页面，直接进入选择客户页面；返回byContract、bySDProduct，也正常跳转进入退货配送方式页面，并且，优先选择有货品跟踪的合同，没有则选择第一个合同。
        public String canrbktype;//可以使用贴带扫码退货类型,byContract-供应商授权退货，bySDProduct-支持销售跟踪退货，byCustomer-支持按顾客退货
        public ArrayList<EabaC> eabacVOList;
        /**
         * The channel chosen within this department, kept apart from the full eabacVOList.
         */
        public EabaC selEabac;

        public class EabaC {
            public int cno;
            public String cname;
            public String ccode;
            public String cnames;
            public int soltd;//0：未签，1：协议合作、从盘点、扫货等进入
            //（接口传递的ssoltd，orderRetail/combination_order/agreementOrderSales/submitOrder要用这个参数，会判断是否已经签合同）、
            // 2：在营，不需要签
            public int ctype;//1：顾客，2：供应商
            //如果返回为1，则进入退货配送单-选择客户，可以调用云流接口deptsdctmbk/query并且根据客户名称相离进行检索显示；
            //如果返回为2，则进入退货配送单-选择客户-选择合同编号（跳转到进货管理模块删除，不需要处理）。
            public String shiptype;//支持的配送方式, 1-物流 ，2-自提，6检测之后支持第三方配送（支持检测前后第三方配送）
            public int province;//跳转选择发货地，如果有一个编码关键字为区域【三】下面有三级，则默认都选中
            public int city;
            public int district;
            public int deptno;
            public String isShowDebit;//是否显示债券：是：Y，否：N
            public String isPayFirst;//客户是否先款后货  Y是 ,N否
        }

    }

/**
 * Prints only the identity fields and the department data; msg, errorMsg, state, status and
 * isNewCustomerAcount are left out.
 */
@Override
public String toString() {
    return "LoginEntity{" +
            "fullname='" + fullname + '\'' +
            ", isagent='" + isagent + '\'' +
            ", mtel='" + mtel + '\'' +
            ", jsessionId='" + jsessionId + '\'' +
            ", isAuthroized='" + isAuthroized + '\'' +
            ", areaId='" + areaId + '\'' +
            ", areaName='" + areaName + '\'' +
            ", auditStatus='" + auditStatus + '\'' +
            ", selDept=" + selDept +
            ", pdeptList=" + pdeptList +
            '}';
}

    //可以使用贴带扫码退货类型,byContract-供应商授权退货，bySDProduct-支持销售跟踪退货，byCustomer-支持按顾客退货
    public interface CanbkType {
        String CANBKTYPE_BYSD = "bySDProduct";//支持销售跟踪
        String CANBKTYPE_BYCT = "byContract";//供应商授权退货
    }

    /**
     * Compares without case, so "y" also counts. selDept must be set first, or the call throws
     * NullPointerException.
     */
    public boolean isCanbk(){
        return "Y".equalsIgnoreCase(selDept.canrbk );
    }
    /**
     * Same case-insensitive "Y" test on the selected department's isstoreqty; this also needs a
     * non-null selDept.
     */
    public boolean isStoreQty(){
        return "Y".equalsIgnoreCase(selDept.isstoreqty );
    }
}
