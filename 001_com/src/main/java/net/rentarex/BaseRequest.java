/*
 * Base for requests that carry a base URL and can render themselves either as a JSON body or as a
 * GET URL.
 */
package net.rentarex;

import org.json.JSONObject;

/**
 * base of request
 */
public abstract class BaseRequest
{
    public  static String GET = "GET";
    protected static String POST = "POST";
    
    
    public String baseUrl;
    
    public BaseRequest(String baseUrl)
    {
        this.baseUrl = baseUrl;
       
    }
    
    public abstract JSONObject toJson();
    public abstract String toGetUrl();
    
    /**
     * Defaults to POST; a subclass overrides this to pick GET.
     */
    public String getHttpMethod()
    {
        return POST;
    }
    
    public String getBaseUrl()
    {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl)
    {
        this.baseUrl = baseUrl;
    }
    

}
