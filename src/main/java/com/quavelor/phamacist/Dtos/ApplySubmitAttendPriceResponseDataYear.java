package com.quavelor.phamacist.Dtos;

/**
 * Fees and credits are ints, while forYear and includeTextbook stay Strings.
 */
public class ApplySubmitAttendPriceResponseDataYear {
    public int yearTotalFee;//每年总计费用
    public int trainingFee;//当年培训费总计
    public int materialFee;//当年教材费用
    public String forYear;//当年学分对应的年份
    public int selectedCredits;//当年学分
    public String includeTextbook;//是否包含教材 "yes"，"no"


}
