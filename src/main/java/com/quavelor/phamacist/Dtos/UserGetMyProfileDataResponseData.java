/*
 * Holds the user's full profile. Several coded fields come in pairs, a raw value with a ...Text
 * partner, such as sex and sexText or education and educationText. Alongside them sit the ID card
 * number and its two pictures, the registration name and ID, dates, the work unit and job, and an
 * allowEditIDCardInfo flag. Every field is a String.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyProfileDataResponseData {

		public String headImage;
		
		public String name;
		public String sex;
		public String sexText;
		public String idCardNumber;
		public String appRegName;
		public String appRegIDCardNumber;
		
		/**
		 * The two ID card image fields are kept apart from the number itself.
		 */
		public String idCardNumber_Pic1;	//身份证图片1
		public String idCardNumber_Pic2;	//身份证图片2
		
		public String timeBrith;
		public String nation;
		public String nationText;
		public String political;
		public String politicalText;
		public String ownTelephone;
		public String householdProvince;
		public String householdProvinceText;
		public String graduationSchool;
		public String education;
		public String educationText;
		public String timeGraduation;
		public String praticType;
		public String praticTypeText;
		public String praticRange;
		public String praticRangeText;
		public String praticArea;
		public String praticAreaText;
		public String timeWork;
		public String company;
		public String professional;
		public String professionalText;
		public String companyJob;
		public String allowEditIDCardInfo;
		public String timeReg;
		public String regCompany;
}
