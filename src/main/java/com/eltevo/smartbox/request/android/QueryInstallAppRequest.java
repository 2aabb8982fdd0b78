/*
 * Carries page size, page number and search type for an installed-app query. Each value has a
 * has-flag because the int fields cannot show "unset". Calling a value setter marks its flag true.
 * The plain flag setters can later turn a flag off again without touching the value.
 * QueryInstallAppRequestSerializer checks these flags before writing PageSize and PageNo.
 */
package com.eltevo.smartbox.request.android;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class QueryInstallAppRequest extends Request implements Serializable
{
    private int pageSize;
    private boolean hasPageSize;
    private int pageNo;
    /**
     * Needed because pageNo defaults to 0, so 0 alone cannot tell "first set to 0" from "never
     * set".
     */
    private boolean hasPageNo;
    private String searchType;
    private boolean hasSearchType;
    
    public QueryInstallAppRequest()
    {
        this.hasPageSize = false;
        this.hasPageNo = false;
        this.hasSearchType = false;
    }
    
    public int getPageSize()
    {
        return this.pageSize;
    }
    
    public void setPageSize(final int pageSize)
    {
        this.hasPageSize = true;
        this.pageSize = pageSize;
    }
    
    public int getPageNo()
    {
        return this.pageNo;
    }
    
    /**
     * Raising the flag here is what makes the serializer emit PageNo; assigning the field any
     * other way would leave it out.
     */
    public void setPageNo(final int pageNo)
    {
        this.hasPageNo = true;
        this.pageNo = pageNo;
    }
    
    public String getSearchType()
    {
        return this.searchType;
    }
    
    public void setSearchType(final String searchType)
    {
        this.hasSearchType = true;
        this.searchType = searchType;
    }
    
    public boolean getHasPageSize()
    {
        return this.hasPageSize;
    }
    
    public void setHasPageSize(final boolean hasPageSize)
    {
        this.hasPageSize = hasPageSize;
    }
    
    public boolean getHasPageNo()
    {
        return this.hasPageNo;
    }
    
    /**
     * Setting this to false hides a stored page number from serialization without erasing it.
     */
    public void setHasPageNo(final boolean hasPageNo)
    {
        this.hasPageNo = hasPageNo;
    }
    
    public boolean getHasSearchType()
    {
        return this.hasSearchType;
    }
    
    public void setHasSearchType(final boolean hasSearchType)
    {
        this.hasSearchType = hasSearchType;
    }
}
