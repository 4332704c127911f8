package permission2;
