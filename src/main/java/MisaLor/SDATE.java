package MisaLor;

public class SDATE
{
    float time; //current time            
    int day;      //day of month
    int mon;      //month
    int year;    //year
    int dw;       //day of week

    public SDATE(int dday,int month,int yyear,int ddw ,float ttime)
    {
         day=dday;
         mon=month;
         year=yyear;
         dw=ddw;
         time=ttime;
    }

    public SDATE()
    {      
    }
}
