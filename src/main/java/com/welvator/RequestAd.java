package com.welvator;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Picks the banner and interstitial unit ids. The ids in the string resources are used unless a
 * status is stored and calculateRate selects the stored ids.
 */
public class RequestAd {
    private String currentHashBanner;
    private String currentHashInter;
    private String hashBanner="2398d3ec7714cb0738c9eb0398a8f3e";
    private String hashInter="d613398c2a26d051301d796757e5b6ce";
    private String[] rate=new String[2];
    private Integer[] rateI=new Integer[2];
    private PrefManager prefManager;
    private Context context;

    public RequestAd(Context context) {
        this.context = context;
        PrefManager.init(this.context);
        prefManager=new PrefManager();
    }

    public String requestBanner(){
        currentHashBanner=md5Hex(context.getString(R.string.banner));
        currentHashInter=md5Hex(context.getString(R.string.inter));
        // The stored ids are considered only when neither resource id hashes to the expected value
        // and the status is neither "disabled" nor "404".
        if ((currentHashBanner.equals(hashBanner)||currentHashInter.equals(hashBanner))||(prefManager.getStatus().equals("disabled"))||(prefManager.getStatus().equals("404"))){
            return context.getString(R.string.banner);
        }else {
            if(calculateRate(0)){
                return prefManager.getBanner();
            }
            return context.getString(R.string.banner);
        }
    }

    public String requestInter(){
        currentHashBanner=md5Hex(context.getString(R.string.banner));
        currentHashInter=md5Hex(context.getString(R.string.inter));
        if ((currentHashBanner.equals(hashInter)||currentHashInter.equals(hashInter))||(prefManager.getStatus().equals("disabled"))||(prefManager.getStatus().equals("404"))){
            return context.getString(R.string.inter);
        }else {
            if(calculateRate(1)){
                return prefManager.getInter();
            }
            return context.getString(R.string.inter);
        }
    }

    /**
     * The counter cycles through the stored "a:b" rate, and only a counter value from a up to b-1
     * returns false. For example, with "3:5" the counter runs 0,1,2 (true), 3,4 (false), then 5
     * resets to 1. A value that is empty or not of this form throws NumberFormatException or
     * ArrayIndexOutOfBoundsException.
     */
    private boolean calculateRate(int type){
        int currentItera;
        boolean firstIf=true;
        rate=prefManager.getRate().split(":");
        rateI[0]=new Integer(rate[0]);
        rateI[1]=new Integer(rate[1]);
        // Type 0 uses the banner counter, and any other value uses the interstitial counter.
        if (type==0){
            currentItera=prefManager.getIteraB();
            if (currentItera<rateI[0]){
                prefManager.setIteraB(currentItera+1);
            }else if (rateI[0]<=currentItera&&currentItera<rateI[1]) {
                firstIf=false;
                prefManager.setIteraB(currentItera+1);
            } else {
                prefManager.setIteraB(1);
            }
        }else{
            currentItera=prefManager.getIteraI();
            if (currentItera<rateI[0]){
                prefManager.setIteraI(currentItera+1);
            }else if (rateI[0]<=currentItera&&currentItera<rateI[1]) {
                firstIf=false;
                prefManager.setIteraI(currentItera+1);
            } else {
                prefManager.setIteraI(1);
            }
        }

        return firstIf;

    }

    /**
     * The input is trimmed first. Each byte is appended without a leading zero, so the result can
     * be shorter than 32 characters, and any expected hash must be in that same form. An empty
     * string is returned if MD5 is unavailable.
     */
    private String md5Hex(String adId){
        String key="";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(adId.trim().getBytes());
            byte byteData[] = md.digest();

            //convert the bytes to hex format
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                sb.append(Integer.toHexString(0xff & byteData[i]));
            }

            key=sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return key;
    }

}
