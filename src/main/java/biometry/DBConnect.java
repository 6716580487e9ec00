package biometry;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each constructor opens its own connection, runs one statement and closes the connection. All names
 * and values come from Main.getPar().
 */
public class DBConnect {
    private Map<String,String> par=Main.getPar();
  private String host,username,password,db_name,db_table,column,key_column;
    private byte[] bytes;
     private int value;
      private Connection connection=null; 
    private PreparedStatement pstmt;
    
    /**
     * Writes data into the column named by finger+"_column" (for example "left_column" for "left")
     * in rows whose key_column equals "val". SQL and driver errors are thrown to the caller, which
     * logs them, so a failed update is not taken for a stored template.
     */
    public DBConnect(byte[] data,String finger) throws SQLException, ClassNotFoundException{
         host=par.get("host");
      username=par.get("username");
      password=par.get("password");
      db_name=par.get("db_name");
      key_column=par.get("key_column");
      db_table=par.get("db_table");
      column=par.get(finger+"_column");
      String val=par.get("val");
      
      String query,url;
   
      try{
          Class.forName("com.mysql.jdbc.Driver");
          // Table and column names are joined into the text because placeholders bind only values.
          // Only data and val are bound.
          query="update "+db_table+" set "+column+"= ? where "+key_column+"= ?";
          url="jdbc:mysql://"+host+"/"+db_name;
          
          connection=DriverManager.getConnection(url,username,password);
         pstmt=connection.prepareStatement(query);
         pstmt.setBytes(1,data);
         pstmt.setString(2,val);
         pstmt.executeUpdate();
         pstmt.close();
      }finally{
          // Closing the connection also closes its statement, when an error came before pstmt.close.
          if(connection!=null)connection.close();
        }
  }
    
    /**
     * Reads the column named by finger+"_column". When several rows match, the last row's bytes are
     * kept. When none match or SQL fails, bytes stays null.
     */
    public DBConnect(String finger) throws ClassNotFoundException{
      try{
      host=par.get("host");
      username=par.get("username");
      password=par.get("password");
      db_name=par.get("db_name");
      key_column=par.get("key_column");
      db_table=par.get("db_table");
      column=par.get(finger+"_column");
      String val=par.get("val");
          
      
      Class.forName("com.mysql.jdbc.Driver");
      connection=DriverManager.getConnection("jdbc:mysql://"+host+"/"+db_name,username,password);
      PreparedStatement stmt=connection.prepareStatement("select "+column+" from "+db_table+" where "+key_column+" = ?");
      stmt.setString(1,val);
      
      ResultSet resultSet=stmt.executeQuery();
      while(resultSet.next()){
           bytes=resultSet.getBytes(column);
      }
      
      }catch(SQLException ex){
          Logger.getLogger(DBConnect.class.getName()).log(Level.SEVERE,null,ex);
      }finally{
          // The statement and its result set close with the connection.
          try{if(connection!=null)connection.close();
          }catch(SQLException ex){
              Logger.getLogger(DBConnect.class.getName()).log(Level.SEVERE,null,ex);
          }
      }
  }
    
    /**
     * Null when the query found no row or failed.
     */
    public byte[] getByte(){
        return bytes;
    }
}
