/*
 * Holds a user's account and ship details as fixed values: the constructor sets every field once,
 * there are no setters, and the getters return the values unchanged without validation or
 * conversion.
 */
package com.callafen.waterkaaru.helpers;

public class User {
    /**
     * Ship dimensions and identifiers are kept as strings, so callers do any parsing or
     * formatting, and a null argument is stored as given.
     */
    private String username, email, naamschip, hoogteschip, diepgangschip, lengteschip, breedteschip, mmsischip, enischip,opdehoogte, api_key;
    private int scheepstype;

    /**
     * Arguments must follow the parameter order exactly; eleven of the twelve are Strings, so
     * swapping two of them still compiles.
     */
    public User
    (
            String username, String email, String naamschip, String hoogteschip, String diepgangschip, String lengteschip, String breedteschip,
            String mmsischip, String enischip, String opdehoogte, String api_key,
            int scheepstype
    )
    {
        this.username = username;
        this.email = email;
        this.naamschip = naamschip;
        this.hoogteschip = hoogteschip;
        this.diepgangschip = diepgangschip;
        this.lengteschip = lengteschip;
        this.breedteschip = breedteschip;
        this.mmsischip = mmsischip;
        this.enischip = enischip;
        this.opdehoogte = opdehoogte;
        this.api_key = api_key;
        this.scheepstype = scheepstype;
    }

    //    geting all values
    public String getUsername()     { return username;   }
    public String getEmail()        { return email;      }
    public String getnaamschip()    { return naamschip;  }
    public String gethoogteschip()  { return hoogteschip;}
    public String getdiepgangschip(){ return diepgangschip;}
    public String getlengteschip()  { return lengteschip; }
    public String getbreedteschip() { return breedteschip;}
    public String getmmsischip()    { return mmsischip;   }
    public String getenischip()     { return enischip;   }
    public String getopdehoogte()     { return opdehoogte;   }
    public String getapi_key()      { return api_key;    }
    /**
     * scheepstype is the only int field and holds whatever value the caller passed, with no range
     * check.
     */
    public int    getScheepstype()  { return scheepstype;   }

}
