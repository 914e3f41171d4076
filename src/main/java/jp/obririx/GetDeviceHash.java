/*
 * Builds a device identifier string: get appends a MAC address to Build.SERIAL, or returns the
 * serial alone when no address is found. getMacAddress maps each network interface name to its
 * formatted hardware address, and getMacAddressStringOS6 picks wlan0 first, then eth0. A private
 * HMAC-MD5 helper and a hex encoder are also defined here. Both MAC methods write into one static
 * StringBuilder, so getMacAddress must finish its formatting before getMacAddressStringOS6 resets
 * the builder, and the order of calls there ensures that.
 */
package jp.obririx;

import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GetDeviceHash {
	
	private static StringBuilder mStringBuilder = new StringBuilder();

    public static String getMacAddressStringOS6()
    {
        Map<String,String> map = getMacAddress();
        // A null map means interface enumeration threw, and it becomes an empty string here.
        if( map == null )
        {
            return "";
        }

        mStringBuilder.setLength( 0 );
        String macwifi = "";
        String macwired = "";
        
        // stop at wlan0, remember eth0 as a fallback
        for(Map.Entry<String, String> e : map.entrySet()) 
        {
        	// Interfaces stored without a hardware address are skipped.
        	if(e.getValue() == null) {
        		continue;
        	}
        	// HashMap order is not defined, so eth0 may or may not be visited before the break;
        	// wlan0 is still preferred below whenever it was reached.
        	if(e.getKey().equals( "wlan0" )) {
        		macwifi = e.getValue();
            	break;
        	}
        	if(e.getKey().equals( "eth0" )) {
        		macwired = e.getValue();
        	}
        }        

        // prioritize WIFI address
        if( !macwifi.isEmpty() )
        {
	        mStringBuilder.append(macwifi);
        }
        else if( !macwired.isEmpty() )
        {
	        mStringBuilder.append(macwired);
        }
        
        return mStringBuilder.toString();
    }

    public static Map<String,String> getMacAddress()
    {
        Map<String,String> map = new HashMap<String,String>();

        try
        {
            // Any exception while listing interfaces or reading their addresses drops the whole
            // map, and the method returns null.
            List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());

            for(NetworkInterface intf : interfaceList)
            {
                String name = intf.getName();
                if(name != null)
                {
                    byte[] mac = intf.getHardwareAddress();

                    if(mac != null)
                    {
                        String macstr = getMacString(mac);
                        map.put(name, macstr);
                    }
                    else
                    {
                        map.put(name, null);
                    }
                }
            }
        }
        catch(Exception e)
        {
            map = null;
        }

        return map;
    }

    private static String getMacString(byte[] mac)
    {
        mStringBuilder.setLength( 0 );
        for(int i = 0; i < mac.length; i++)
        {
        	// %02X prints each byte as two upper-case digits and treats it as unsigned, so {0x0A,
        	// 0x1B, (byte)0xFF} becomes 0A:1B:FF, with colons only between bytes.
        	mStringBuilder.append( String.format("%02X", mac[i]) );
            if(i < mac.length - 1)
            {
            	mStringBuilder.append(":");
            }
        }
        return mStringBuilder.toString();
    }

    private String raw2str( byte[] raw ) {
        String str = new String();
        for (int i = 0; i < raw.length; i++) {
            // Lower-case hex with no separators: {0x0A, (byte)0xFF} gives 0aff.
            str += String.format("%02x", raw[i]);
        }
        return str;
    }

    private static final String ALGORISM = "HmacMD5";

    private String getHashStr( String  str,
                                              String  salt )
    {
        // The salt's bytes, in the platform default charset, are the HMAC key; either checked
        // exception below leaves the result as an empty string.
        SecretKeySpec secretKey = new SecretKeySpec( salt.getBytes(), ALGORISM );
        Mac mac;

        String retStr = "";
        try {
            mac = Mac.getInstance( ALGORISM );
            try {
                mac.init(secretKey);
                byte[] b = mac.doFinal(str.getBytes());
                retStr = raw2str(b);
            } catch (InvalidKeyException e) {
                retStr = "";
            }
        } catch (NoSuchAlgorithmException e) {
            retStr = "";
        }
        return retStr;
    }

    public String get( Context act, String salt ) {

    	// fetch WIFI & wired address
    	String macAddress = "";
        macAddress = getMacAddressStringOS6();
        
        String retStr = "";
        
        if( !macAddress.isEmpty() )
        {
            // The serial comes first: serial ABC with MAC 0A:1B:FF gives ABC0A:1B:FF.
            retStr = android.os.Build.SERIAL + macAddress;
        }
        else
        {
            retStr = android.os.Build.SERIAL;
        }
        
        return retStr;
    }
}
